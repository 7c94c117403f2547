/*
 * Contact listener that evaluates a contact by passing the Manifold and both bodies' shapes and
 * transforms to the context's collider.
 */
package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Transform;

public class ShapeContact extends BaseContactListener
{
    public ShapeContact(ContactContext contactContext)
    {
        super(contactContext);
    }

    @Override
    public void evaluate(Manifold manifold, Transform transformA, Transform transformB)
    {
        // The casts assume body A holds a FirstShape and body B a SecondShape; any other pairing
        // throws ClassCastException.
        this.contactContext
                .getCollider()
                .collide(manifold, (FirstShape) this.bodyA.getShape(), transformA, (SecondShape) this.bodyB.getShape(), transformB);
    }

    @Override
    public void init(Body2 affectA, int typeA, Body2 affectB, int typeB)
    {
        super.init(affectA, typeA, affectB, typeB);
    }
}
