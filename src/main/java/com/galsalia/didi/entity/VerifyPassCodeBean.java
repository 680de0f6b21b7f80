package com.galsalia.didi.entity;

/**
 * Element type of a list HomePageFragment keeps; it reads no field of it.
 */
public class VerifyPassCodeBean {
}
