/*
 * Card data as raw byte arrays: application id, PAN, expiry, name, track and terminal.
 */
package com.s.fb;

/**
 * Доступ к карточным данным.
 *
 */
public interface CardData {
    byte[] getAid();
    byte[] getPan();
    byte[] getExpiry();
    byte[] getName();
    byte[] getTrack();
    byte[] getTerminal();
}
