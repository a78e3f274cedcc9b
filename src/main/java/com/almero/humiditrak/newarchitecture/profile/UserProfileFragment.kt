/*
 * Profile screen using the base fragment's behaviour with no changes.
 */
package com.almero.humiditrak.newarchitecture.profile

class UserProfileFragment : BaseUserProfileFragment()
