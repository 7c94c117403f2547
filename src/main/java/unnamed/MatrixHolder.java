package unnamed;

// Holds the 4x4 matrix
public class MatrixHolder {
    public float[] matrix;

    public MatrixHolder() {
        matrix = new float[16];
        MatrixMath.setIdentityM(matrix, 0);
    }
}
