/*
 * Holds a body's index, scale and reusable position and velocity vectors.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public class PhysicsState 
{

	public int index;

	public final Vec2 position = new Vec2();

	public final Vec2 velocity = new Vec2();

	public float scale;
}
