/*
 * Declares an empty profile type with no fields or methods.
 */
package com.allelor.entities.userprofile;

public class UserProfile {

}
