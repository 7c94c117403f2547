package unnamed;

/** A payment service the framework keeps in {@link ServiceManager} ({@link AliPayService}). */
public interface PayBase {
}
