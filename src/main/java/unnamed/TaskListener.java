package unnamed;

/** Listens to the task center ({@link SdkCore#openTaskCenter}). */
public interface TaskListener {
}
