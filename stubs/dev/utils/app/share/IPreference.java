/*
 * Stand-in for DevUtils' IPreference interface (dev.utils.app.share; DevApp/DevAppX are not served by any
 * registry here). Its only user, unnamed/PreferenceFactory, caches and returns IPreference instances and
 * calls none of their members, so the interface is empty.
 */
package dev.utils.app.share;

public interface IPreference {
}
