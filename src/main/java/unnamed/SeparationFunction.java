/*
 * Measures the separation of two convex shapes along one fixed axis at any time in their sweeps,
 * as a time-of-impact step needs. initialize must run first: it reads the simplex cache to choose
 * the axis kind, stores the normal and reference point, and returns the separation at t1.
 * findMinSeparation then finds the deepest vertices along that axis at a time t, and evaluate
 * recomputes the separation for given indices. All three overwrite the same scratch vectors and
 * transforms.
 */
package unnamed;

import org.jbox2d.collision.Distance;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Sweep;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public class SeparationFunction
{
	/** What the separation is measured between (jbox2d's package-private collision.Type). */
	public enum Type
	{
		POINTS, FACE_A, FACE_B
	}

	/**
	 * Set only in the face cases: the reference edge's midpoint in its owning shape's local frame.
	 */
	public final Vec2 localPoint = new Vec2();
	/**
	 * Point case: a world-space unit vector from A's point to B's at t1. Face cases: a unit edge
	 * normal in the owning shape's frame, turned so the other shape lies on its positive side.
	 */
	public final Vec2 normal = new Vec2();
	public Distance.DistanceProxy shapeA; // inputs
	public Distance.DistanceProxy shapeB;
	public Sweep sweepA; // inputs
	public Sweep sweepB;
	public Type type;
	private final Vec2 pA = new Vec2();
	private final Vec2 pB = new Vec2();
	private final Transform xfA = new Transform();
	private final Transform xfB = new Transform();
	private final Vec2 localPointA = new Vec2();
	private final Vec2 localPointB = new Vec2();

	private final Vec2 pAWorld = new Vec2();
	private final Vec2 pBWorld = new Vec2();
	private final Vec2 localA1 = new Vec2();
	private final Vec2 localA2 = new Vec2();
	private final Vec2 localB1 = new Vec2();
	private final Vec2 localB2 = new Vec2();
	private final Vec2 axis = new Vec2();
	private final Vec2 axisNormal = new Vec2();
	public float initialize(Distance.SimplexCache
			cache,
                         Distance.DistanceProxy proxyA,  Sweep sweepA,
                         Distance.DistanceProxy proxyB,  Sweep sweepB,
                         float t1)
	{
		this.shapeB = proxyB;
		this.sweepB = sweepB;
		// One cached vertex pair means the axis runs between two points.
		int count = cache.count;
		this.shapeA = proxyA;
		this.sweepA = sweepA;
		sweepA.getTransform(xfA, t1);
		sweepB.getTransform(xfB, t1);
		float separation;
		if (count == 1)
		{
			type = Type.POINTS;
			pA.set(shapeA.getVertex(cache.indexA[0]));
			pB.set(shapeB.getVertex(cache.indexB[0]));
			 Transform.mulToOutUnsafe(xfA, pA, pAWorld);
			 Transform.mulToOutUnsafe(xfB, pB, pBWorld);
			normal.set(pBWorld).subLocal(pAWorld);
			// normalize returns the length before scaling, so A at (0,0) and B at (3,4) give
			// normal (0.6, 0.8) and a result of 5.
			return normal.normalize();
		}
		else if (cache.indexA[0] == cache.indexA[1])
		{
			type = Type.FACE_B;
			localB1.set(shapeB.getVertex(cache.indexB[0]));
			localB2.set(shapeB.getVertex(cache.indexB[1]));
			axis.set(localB2).subLocal(localB1);
			 // Crossing with 1 gives (axis.y, -axis.x); an edge of (1,0) yields (0,-1).
			 Vec2.crossToOutUnsafe(axis, 1.0f, normal);
			normal.normalize();
			 Rot.mulToOutUnsafe(xfB.q, normal, axisNormal);

			localPoint.set(localB1).addLocal(localB2).mulLocal(0.5f);
			 Transform.mulToOutUnsafe(xfB, localPoint, pBWorld);

			pA.set(proxyA.getVertex(cache.indexA[0]));
			 Transform.mulToOutUnsafe(xfA, pA, pAWorld);

			axis.set(pAWorld).subLocal(pBWorld);
			separation = Vec2.dot(axis, axisNormal);
			// Flipping the stored normal makes the separation non-negative at t1; axisNormal is
			// left alone because later calls rebuild it from normal.
			if (separation < 0.0f)
			{
				normal.negateLocal();
				separation = -separation;
			}
		}
		else
		{
			// Two distinct vertices of A: A supplies the edge, with the roles of the FACE_B case
			// swapped.
			type = Type.FACE_A;
			localA1.set(shapeA.getVertex(cache.indexA[0]));
			localA2.set(shapeA.getVertex(cache.indexA[1]));
			axis.set(localA2).subLocal(localA1);
			 Vec2.crossToOutUnsafe(axis, 1.0f, normal);
			normal.normalize();
			 Rot.mulToOutUnsafe(xfA.q, normal, axisNormal);

			localPoint.set(localA1).addLocal(localA2).mulLocal(0.5f);
			 Transform.mulToOutUnsafe(xfA, localPoint, pAWorld);

			pB.set(shapeB.getVertex(cache.indexB[0]));
			 Transform.mulToOutUnsafe(xfB, pB, pBWorld);

			axis.set(pBWorld).subLocal(pAWorld);
			separation = Vec2.dot(axis, axisNormal);
			if (separation < 0.0f)
			{
				normal.negateLocal();
				separation = -separation;
			}
		}
		return separation;
	}

	/**
	 * index needs two slots, [0] for A and [1] for B; -1 marks the side that is a face.
	 */
	public float findMinSeparation( int[] index, float t)
	{
		sweepA.getTransform(xfA, t);
		sweepB.getTransform(xfB, t);
		switch (type)
		{
			case POINTS:
			{
				// The world normal is carried into each shape's frame for its support search: A
				// along +normal, B along -normal.
				Rot.mulTransUnsafe(xfA.q, normal, localPointA);
				Rot.mulTransUnsafe(xfB.q, normal.negateLocal(),
						localPointB);
				// negateLocal works in place, so this second negation restores normal.
				normal.negateLocal();
				index[0] = shapeA.getSupport(localPointA);
				index[1] = shapeB.getSupport(localPointB);
				pA.set(shapeA.getVertex(index[0]));
				pB.set(shapeB.getVertex(index[1]));
				 Transform.mulToOutUnsafe(xfA, pA, pAWorld);
				 Transform.mulToOutUnsafe(xfB, pB, pBWorld);
				float separation = Vec2.dot(pBWorld.subLocal(pAWorld),
						normal);
				return separation;
			}
			case FACE_A:
			{
				 Rot.mulToOutUnsafe(xfA.q, normal, axisNormal);
				 Transform.mulToOutUnsafe(xfA, localPoint, pAWorld);
				Rot.mulTransUnsafe(xfB.q, axisNormal.negateLocal(),
						localPointB);
				axisNormal.negateLocal();
				// A's side is the fixed edge, so no vertex of A is searched.
				index[0] = -1;
				index[1] = shapeB.getSupport(localPointB);
				pB.set(shapeB.getVertex(index[1]));
				 Transform.mulToOutUnsafe(xfB, pB, pBWorld);
				float separation = Vec2.dot(pBWorld.subLocal(pAWorld),
						axisNormal);
				return separation;
			}
			case FACE_B:
			{
				 Rot.mulToOutUnsafe(xfB.q, normal, axisNormal);
				 Transform.mulToOutUnsafe(xfB, localPoint, pBWorld);
				Rot.mulTransUnsafe(xfA.q, axisNormal.negateLocal(), localPointA);
				axisNormal.negateLocal();
				index[1] = -1;
				index[0] = shapeA.getSupport(localPointA);
				pA.set(shapeA.getVertex(index[0]));
				 Transform.mulToOutUnsafe(xfA, pA, pAWorld);
				float separation = Vec2.dot(pAWorld.subLocal(pBWorld),
						axisNormal);
				return separation;
			}
			default:
			{
				index[0] = -1;
				index[1] = -1;
				return 0.0f;
			}
		}
	}

	/**
	 * Computes the same measures as findMinSeparation for the given indices, without a support
	 * search; in the face cases the face side's index is not read.
	 */
	public float evaluate(int indexA, int indexB, float t)
	{
		sweepA.getTransform(xfA, t);
		sweepB.getTransform(xfB, t);
		switch (type)
		{
			case POINTS:
			{
				pA.set(shapeA.getVertex(indexA));
				pB.set(shapeB.getVertex(indexB));
				 Transform.mulToOutUnsafe(xfA, pA, pAWorld);
				 Transform.mulToOutUnsafe(xfB, pB, pBWorld);
				float separation = Vec2.dot(pBWorld.subLocal(pAWorld),
						normal);
				return separation;
			}
			case FACE_A:
			{
				 Rot.mulToOutUnsafe(xfA.q, normal, axisNormal);
				 Transform.mulToOutUnsafe(xfA, localPoint, pAWorld);

				pB.set(shapeB.getVertex(indexB));
				 Transform.mulToOutUnsafe(xfB, pB, pBWorld);
				float separation = Vec2.dot(pBWorld.subLocal(pAWorld),
						axisNormal);
				return separation;
			}
			case FACE_B:
			{
				 Rot.mulToOutUnsafe(xfB.q, normal, axisNormal);
				 Transform.mulToOutUnsafe(xfB, localPoint, pBWorld);
				pA.set(shapeA.getVertex(indexA));
				 Transform.mulToOutUnsafe(xfA, pA, pAWorld);
				float separation = Vec2.dot(pAWorld.subLocal(pBWorld),
						axisNormal);
				return separation;
			}
			default:
			{
				return 0.0f;
			}
		}
	}
}
