package auth

/** The signed-in user's name, as the scanner shows it. */
data class UserInfo(val firstName: String, val lastName: String)
