package global.grasp.app

import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun withoutSessionTheGrantedPermissionLeadsToTheWelcomePage() {
        grantLocation()
        assertEquals("welcome_page", launch().destination)
    }
}
