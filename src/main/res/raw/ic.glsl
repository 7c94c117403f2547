precision mediump float;
uniform sampler2D u_S;
varying vec2 v_T;
void main(){gl_FragColor=texture2D(u_S,v_T);}
