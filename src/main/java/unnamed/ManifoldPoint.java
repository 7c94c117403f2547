/*
 * One jbox2d contact point, holding position, normal impulse, separation and contact id. The copy
 * constructor builds new Vec2 and ContactID objects, while copyFrom writes into the existing final
 * ones, so references held elsewhere see the update.
 */
package unnamed;

import org.jbox2d.collision.ContactID;
import org.jbox2d.common.Vec2;

public class ManifoldPoint {
  public final Vec2 position;
  public float normalImpulse = 0.0F;
  public float separation = 0.0F;
  public final ContactID contactId;

  public ManifoldPoint() {
    this.position = new Vec2();
    this.contactId = new ContactID();
  }

  public ManifoldPoint(ManifoldPoint copy) {
    this.position = copy.position.clone();
    this.separation = copy.separation;
    this.normalImpulse = copy.normalImpulse;
    this.contactId = new ContactID(copy.contactId);
  }

  public void copyFrom(ManifoldPoint cp) {
    this.position.set(cp.position);
    this.separation = cp.separation;
    this.normalImpulse = cp.normalImpulse;
    this.contactId.set(cp.contactId);
  }
}
