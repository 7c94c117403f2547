/*
 * Compiles GLSL vertex and fragment sources and links them into an OpenGL ES 2.0 program,
 * returning GL object ids where 0 signals failure. createProgram drives the path: compile the
 * vertex shader, compile the fragment shader, link both, then validate only in test mode. Detailed
 * info logs go through Tag.log only when AppHelper2 reports test mode. Every GLES20 call needs a
 * current GL context on the calling thread.
 */
package unnamed

import android.opengl.GLES20.*
import com.dalritro.pipi.wallpaper.base.constants.Tag

object ShaderProgramLoader {
    private val TAG = StringDecoder.decode("")

    /**
     * 创建OpenGL着色器对象并编译
     * 
     * 该方法用于根据指定的着色器类型和源码创建并编译一个着色器对象它包括创建着色器,设置着色器源码,编译着色器以及检查编译状态等步骤
     * 
     * @param type 着色器类型,可以是GL_VERTEX_SHADER或GL_FRAGMENT_SHADER,决定了创建的是顶点着色器还是片段着色器
     * @param source 着色器源码,以字符串形式提供着色器的GLSL代码
     * @return 编译成功时返回着色器ID;如果创建着色器或编译着色器过程中出现错误,则返回0
     */
    private fun compileShader(type: Int, source: String): Int {
        // 创建一个新的着色器对象
        val shader = glCreateShader(type)

        // 检查着色器是否成功创建
        if (shader == 0) {
            // 着色器创建失败,记录日志或进行错误处理
            Tag.log(StringDecoder.decode(""), TAG)
            // An id of 0 means glCreateShader failed, so the method stops before handing an
            // invalid handle to glShaderSource.
            return 0
        } else {
            // 如果着色器创建成功,设置其源码并编译
            glShaderSource(shader, source)
            glCompileShader(shader)
        }

        // 检查着色器编译状态
        val compileStatus = IntArray(1)
        // GL writes the compile result into element 0, where any nonzero value means success.
        glGetShaderiv(shader, GL_COMPILE_STATUS, compileStatus, 0)

        // 根据应用的测试模式标志记录详细的编译信息
        AppHelper2.let {
            if (it.isTestMode()) {
                Tag.log(StringDecoder.decode("") + source + StringDecoder.decode("") + glGetShaderInfoLog(shader), TAG)
            }
        }

        // 如果着色器编译失败,删除着色器并返回0,否则返回着色器ID
        return if (compileStatus[0] == 0) {
            // The failed shader object is freed, and the caller gets 0 instead of a handle.
            glDeleteShader(shader)
            if (AppHelper2.isTestMode()) {
                Tag.log(StringDecoder.decode(""), TAG)
            }
            0
        } else {
            shader
        }
    }


    //创建着色器程序, vertexShaderCode是顶点着色器代码。fragmentShaderCode是片元着色器代码
    fun createProgram(vertexShaderCode: String, fragmentShaderCode: String): Int {
        val vertexShaderId = compileVertexShader(vertexShaderCode)
        val fragmentShaderId = compileFragmentShader(fragmentShaderCode)
        val programId = linkProgram(vertexShaderId, fragmentShaderId)
        if (AppHelper2.isTestMode()) {   //如果是测试模式，则需要对着色器程序进行验证
            validateProgram(programId)
        }
        return programId
    }

    //对着色器程序进行验证
    //验证通过返回true
    fun validateProgram(programId: Int): Boolean {
        // glValidateProgram checks the program against the current GL state. The outcome is read
        // back through GL_VALIDATE_STATUS and logged every time this is called.
        glValidateProgram(programId)
        val validateStatus = IntArray(1)
        glGetProgramiv(programId, GL_VALIDATE_STATUS, validateStatus, 0)
        Tag.log(StringDecoder.decode("") + validateStatus[0] + StringDecoder.decode("") + glGetProgramInfoLog(programId), TAG)
        return validateStatus[0] != 0
    }

    //编译顶点着色器
    fun compileVertexShader(vertexShaderCode: String): Int {
        return compileShader(GL_VERTEX_SHADER, vertexShaderCode)
    }

    //编译片元着色器
    fun compileFragmentShader(fragmentShaderCode: String): Int {
        return compileShader(GL_FRAGMENT_SHADER, fragmentShaderCode)
    }

    /**
     * Builds a program from two already compiled shader ids and returns its id, or 0 if the
     * program cannot be created or linked.
     */
    fun linkProgram(vertexShaderId: Int, fragmentShaderId: Int): Int {
        val programId = glCreateProgram()
        if (programId == 0) {
            if (AppHelper2.isTestMode()) {
                Tag.log(StringDecoder.decode(""), TAG)
            }
            return 0
        }
        // Both shaders must be attached before glLinkProgram. They are neither detached nor
        // deleted here, so the caller still owns them.
        glAttachShader(programId, vertexShaderId)
        glAttachShader(programId, fragmentShaderId)
        glLinkProgram(programId)
        val linkStatus = IntArray(1)
        glGetProgramiv(programId, GL_LINK_STATUS, linkStatus, 0)
        AppHelper2.let {
            if (it.isTestMode()) {
                Tag.log(StringDecoder.decode("") + glGetProgramInfoLog(programId) + "", TAG)
            }
        }
        // On link failure the program is deleted and the method returns 0; on success it returns
        // the program id.
        return if (linkStatus[0] == 0) {
            glDeleteProgram(programId)
            if (AppHelper2.isTestMode()) {
                Tag.log(StringDecoder.decode(""), TAG)
            }
            return 0
        } else programId
    }
}
