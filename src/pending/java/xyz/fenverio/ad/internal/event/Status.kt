package xyz.fenverio.ad.internal.event

import f.g.f.a.c_2

/**
 * Each constant is tagged with the lowercase name given in its annotation.
 */
enum class Status {
    @c_2("success")
    Success,

    @c_2("fail")
    Fail,

    @c_2("start")
    Start
}
