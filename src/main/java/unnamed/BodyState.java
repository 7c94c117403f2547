/*
 * Holds a jbox2d body's position, velocity and angle; copyFrom copies the values into this
 * object's own final vectors instead of sharing the other object's.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public class BodyState {
    public final Vec2 position;
    public final Vec2 velocity;
    public float angle;

    public BodyState() {
        this.position = new Vec2();
        this.velocity = new Vec2();
        this.angle = 0.0f;
    }

    public void copyFrom(BodyState other) {
        this.position.set(other.position);
        this.velocity.set(other.velocity);
        this.angle = other.angle;
    }
}
