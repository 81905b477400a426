/*
 * Preset EncodeConfig sized 540 by 960, with a fixed x264 preset and parameter string. clone
 * narrows the EncodeConfig copy to this type.
 */
package com.dalrario.kwik.model;

public class MoveEncodeConfig extends EncodeConfig {

    public MoveEncodeConfig() {
        this.mWidth = 540;
        this.mHeight = 960;
        this.mX264Preset = "veryfast";
        this.mX264Params = "crf=19:rc-lookahead=10:trellis=0:ref=1:subme=2:weightp=1:mixed-refs=0:keyint=90:vbv_maxrate=2000:vbv_bufsize=4000";
    }

    @Override
    public MoveEncodeConfig clone() {
        return (MoveEncodeConfig) super.clone();
    }
}
