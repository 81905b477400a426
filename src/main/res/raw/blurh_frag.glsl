precision mediump float;
uniform sampler2D u_texture;
uniform vec2 u_step;
varying vec2 v_texCoord;
varying vec4 v_color;
void main() {
    vec2 d = vec2(u_step.x, 0.0);
    vec4 sum = texture2D(u_texture, v_texCoord) * 0.2270270270;
    sum += texture2D(u_texture, v_texCoord + d * 1.3846153846) * 0.3162162162;
    sum += texture2D(u_texture, v_texCoord - d * 1.3846153846) * 0.3162162162;
    sum += texture2D(u_texture, v_texCoord + d * 3.2307692308) * 0.0702702703;
    sum += texture2D(u_texture, v_texCoord - d * 3.2307692308) * 0.0702702703;
    gl_FragColor = sum * v_color;
}
