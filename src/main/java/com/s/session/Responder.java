package com.s.session;

/** Answers on one stream session (built by ResponderFactory). */
public interface Responder {
}
