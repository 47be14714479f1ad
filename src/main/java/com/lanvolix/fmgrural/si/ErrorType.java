package com.lanvolix.fmgrural.si;

/**
 * Why a fetch failed. Screens use ordinal() as their error dialog id, so DATA stays 0 and SERVER 1.
 */
public enum ErrorType {
    DATA,
    SERVER
}
