/*
 * Contact listener that hands collision of its two bodies to the world's contact manager, and
 * registers new contacts through the base class.
 */
package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Transform;

public class ContactCollider extends BaseContactListener {

    public ContactCollider(ContactContext view) {
        super(view);
    }

    @Override
    public void collide(Manifold manifold, Transform tA, Transform tB) {
        // world, bodyA and bodyB are not declared here, so they come from BaseContactListener; the
        // casts must match the body types the base class stores.
        world.getContactManager().collideBodies(
                manifold,
                (Body) bodyA.getBody(),
                tA,
                (Body22) bodyB.getBody(),
                tB);
    }


    public void addContact(Body2 oA, Body2 oB) {
        // Both child indices are fixed at 0.
        super.addContactInternal(oA, 0, oB, 0);
    }
}
