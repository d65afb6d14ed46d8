/*
 * Pairs a token string with the timestamp it is valid to.
 */
package app.grasp.model

import time.Timestamp

data class GraspToken(val token: String, val validTo: Timestamp)
