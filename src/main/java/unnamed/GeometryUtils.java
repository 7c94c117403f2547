/*
 * Small 3D helpers: Vertex is a mutable point and Vector3f an immutable direction. The static
 * methods use them to measure a point's perpendicular distance from the line an OrientedPoint
 * describes, and to intersect that line with the plane a Ray defines. DistanceSample supplies the
 * threshold for that distance test.
 */
package unnamed;

public class GeometryUtils {

    // Distance from the vertex to the line through op.point along op.normal.
    public static float rayParameter(Vertex vertex, OrientedPoint op) {
        // The cross product's length is the parallelogram area over base |normal|, so dividing
        // gives the height: point (0,0,0), normal (0,0,2), vertex (3,4,1) gives cross (-8,6,0),
        // length 10, result 5; a zero normal gives 0/0, i.e. NaN.
        return subtract(op.point, vertex).cross(subtract(op.point.plus(op.normal), vertex)).length() / op.normal.length();
    }

    /**
     * Returns to minus from, pointing from the first argument to the second, so argument order
     * matters at every call.
     */
    public static Vector3f subtract(Vertex from, Vertex to) {
        return new Vector3f(to.posX - from.posX, to.posY - from.posY, to.posZ - from.posZ);
    }

    /**
     * True only when the distance is strictly below sample.distance; a NaN distance compares
     * false.
     */
    public static boolean isWithinDistance(DistanceSample sample, OrientedPoint op) {
        return rayParameter(sample.point, op) < sample.distance;
    }

    // Point where the line of op meets the plane through ray.origin with ray.direction as its normal.
    public static Vertex projectPoint(OrientedPoint op, Ray ray) {
        // t solves (point + t·normal − origin)·direction = 0: point (0,0,0), normal (0,0,1),
        // origin (5,5,3), direction (0,0,1) give t = 3 and (0,0,3); a normal perpendicular to
        // direction divides by zero.
        float t = subtract(op.point, ray.origin).dot(ray.direction) / op.normal.dot(ray.direction);
        return op.point.plus(op.normal.scale(t));
    }

    /**
     * shiftY and plus return new vertices whose index is 0, not a copy of vertexIndex.
     */
    public static class Vertex {
        public float posX;
        public float posY;
        public float posZ;

        private int vertexIndex;

        public Vertex(float x, float y, float z) {
            posX = x;
            posY = y;
            posZ = z;
        }

        public int getIndex() {
            return vertexIndex;
        }

        public void setIndex(int index) {
            vertexIndex = index;
        }

        public Vertex shiftY(float value) {
            return new Vertex(posX, posY + value, posZ);
        }

        public Vertex plus(Vector3f vector3f) {
            return new Vertex(posX + vector3f.componentX, posY + vector3f.componentY, posZ + vector3f.componentZ);
        }
    }

    public static class Vector3f {
        public final float componentX;
        public final float componentY;
        public final float componentZ;

        public Vector3f(float x, float y, float z) {
            componentX = x;
            componentY = y;
            componentZ = z;
        }

        public Vector3f cross(Vector3f other) {
            return new Vector3f(this.componentY * other.componentZ - this.componentZ * other.componentY, this.componentZ * other.componentX - this.componentX * other.componentZ, this.componentX * other.componentY - this.componentY * other.componentX);
        }

        public Vector3f scale(float multi) {
            return new Vector3f(componentX * multi, componentY * multi, componentZ * multi);
        }

        public float length() {
            // Squares are summed in float, rooted in double, then narrowed back to float.
            return (float) Math.sqrt(componentX * componentX + componentY * componentY + componentZ * componentZ);
        }

        public float dot(Vector3f other) {
            return componentX * other.componentX + componentY * other.componentY + componentZ * other.componentZ;
        }
    }

    public static class OrientedPoint {
        public final Vertex point;
        public final Vector3f normal;

        public OrientedPoint(Vertex point, Vector3f normal) {
            this.point = point;
            this.normal = normal;
        }
    }

    public static class ScalableVertex {
        public final Vertex vertex;
        public final float factor;

        public ScalableVertex(Vertex vertex, float factor) {
            this.vertex = vertex;
            this.factor = factor;
        }

        /**
         * Factors multiply cumulatively around the same shared Vertex: factor 2 scaled by 3 gives
         * 6.
         */
        public ScalableVertex scaled(float factor) {
            return new ScalableVertex(vertex, this.factor * factor);
        }
    }

    public static class WeightedVertex {
        public final Vertex vertex;
        public final float weightA;
        public final float weightB;

        public WeightedVertex(Vertex vertex, float weightA, float weightB) {
            this.vertex = vertex;
            this.weightA = weightA;
            this.weightB = weightB;
        }
    }

    public static class DistanceSample {
        public final Vertex point;
        public final float distance;

        public DistanceSample(Vertex point, float distance) {
            this.point = point;
            this.distance = distance;
        }
    }

    public static class Ray {
        public final Vertex origin;
        public final Vector3f direction;

        public Ray(Vertex origin, Vector3f direction) {
            this.origin = origin;
            this.direction = direction;
        }
    }
}
