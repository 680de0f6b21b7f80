/*
 * Package-private contract for an emptiness check and a phone-number check on strings.
 */
package com.galsalia.didi.model.my.edit;

interface IEditPhoneModel {

    boolean isEmpty(String detital);

    boolean isPhone(String number);
}
