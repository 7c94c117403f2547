/*
 * Holds one body's mutable physics and bookkeeping state; both vectors are final, so callers
 * update them in place.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public class BodyState2 {
    public final Vec2 position = new Vec2();
    public final Vec2 velocity = new Vec2();
    public int type = 0;
    public int priority = 0;
    public float scale = 0.0f;
    public BodyCallback callback;
    public StateMachine stateMachine;
    public float damping = 0.0f;
    public Object positionId;
    public float density = 1.0f;
    public boolean enabled = true;
}
