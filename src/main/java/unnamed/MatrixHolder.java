/*
 * Allocates sixteen floats on construction and loads the identity matrix into them.
 */
package unnamed;

import android.opengl.Matrix;

// Holds the 4x4 matrix
public class MatrixHolder {
    public float[] matrix;

    public MatrixHolder() {
        matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
    }
}
