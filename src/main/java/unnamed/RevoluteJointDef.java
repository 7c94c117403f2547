/*
 * Holds the settings for a revolute joint between two bodies: local anchors, reference angle,
 * motor values and limit values, which start as zero or off. initialize() sets the anchors and
 * reference angle from one world point and the bodies' current angles.
 */
package unnamed;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.joints.JointDef;
import org.jbox2d.dynamics.joints.JointType;

public class RevoluteJointDef extends JointDef {
    public Vec2 localAnchorA = new Vec2(0.0F, 0.0F);

    public Vec2 localAnchorB = new Vec2(0.0F, 0.0F);

    public float referenceAngle = 0.0F;


    public float motorSpeed = 0.0F;


    public float lowerLimit = 0.0F;

    public float upperLimit = 0.0F;

    public float maxMotorTorque = 0.0F;

    public boolean enableLimit = false;

    public boolean enableMotor = false;


    public RevoluteJointDef() {
        type = JointType.REVOLUTE;
    }

    public void initialize(Body bodyA, Body bodyB, Vec2 anchor) {
        this.bodyA = bodyA;
        this.bodyB = bodyB;
        bodyA.getLocalPointToOut(anchor, this.localAnchorA);
        bodyB.getLocalPointToOut(anchor, this.localAnchorB);
        // For example, bodyA at 0.5 rad and bodyB at 1.2 rad give 0.7. Limits are then measured
        // relative to this starting pose.
        this.referenceAngle = bodyB.getAngle() - bodyA.getAngle();
    }
}
