package global.grasp.app.data.model.common

/**
 * Error codes of the web API; the server sends them in lower case.
 */
enum class ErrorCode {
    EMAIL_INVALID,
    EMAIL_OR_PASSWORD_IS_WRONG_ERROR,
    USER_DOES_NOT_EXIST_ERROR,
    USER_EMAIL_NOT_CONFIRMED_ERROR,
    RESOURCE_DOES_NOT_EXIST_ERROR,
    /**
     * SessionCheckConsumer and domain.LoginUseCase treat this as an ended session.
     */
    UNAUTHORIZED,
    SERVER_SIDE_ERROR,
    DEFAULT_ERROR,
}
