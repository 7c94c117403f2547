uniform mat4 u_M;
attribute vec4 a_P;
attribute vec2 a_T;
varying vec2 v_T;
void main(){v_T=a_T;gl_Position=u_M*a_P;}
