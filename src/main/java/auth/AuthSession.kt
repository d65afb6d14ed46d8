package auth

import time.Timestamp

/** A login: the user, the bearer token and its expiry. */
data class AuthSession(val user: UserInfo, val token: String, val validUntil: Timestamp)
