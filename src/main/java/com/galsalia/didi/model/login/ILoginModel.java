/*
 * Package-private contract for login input checks, implementable only within this package.
 */
package com.galsalia.didi.model.login;

interface ILoginModel {

    boolean isEmpty(String phone);

    boolean isPhone(String phone);

}
