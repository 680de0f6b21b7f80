/*
 * Declares the two input checks that RegisterModel implements; the interface is package-private,
 * so only this package can refer to it.
 */
package com.galsalia.didi.model.register;

interface IRegisterModel {
    boolean isEmpty(String detital);

    boolean isPhone(String number);
}
