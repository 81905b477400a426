precision mediump float;
uniform sampler2D u_texture;
uniform vec2 u_step;
varying vec2 v_texCoord;
varying vec4 v_color;
void main() {
    vec3 luma = vec3(0.299, 0.587, 0.114);
    float n = dot(texture2D(u_texture, v_texCoord + vec2(0.0, -u_step.y)).rgb, luma);
    float s = dot(texture2D(u_texture, v_texCoord + vec2(0.0, u_step.y)).rgb, luma);
    float e = dot(texture2D(u_texture, v_texCoord + vec2(u_step.x, 0.0)).rgb, luma);
    float w = dot(texture2D(u_texture, v_texCoord + vec2(-u_step.x, 0.0)).rgb, luma);
    vec2 dir = vec2(s - n, w - e) * u_step;
    vec4 a = texture2D(u_texture, v_texCoord + dir * 0.5);
    vec4 b = texture2D(u_texture, v_texCoord - dir * 0.5);
    gl_FragColor = (a + b) * 0.5 * v_color;
}
