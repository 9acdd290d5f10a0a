/*
 * Runs AuthenticationAPI's token refresh against a loopback HttpServer that answers every request
 * with 401, and expects an IOException whose message names that status. Before each test the
 * server is started and the StravaConfig base-URL system property is pointed at it; both are
 * undone after the test.
 */
package com.norrarix.oxygentest.utils.stravazpot

import com.norrarix.oxygentest.utils.stravazpot.authenticaton.api.AuthenticationAPI
import com.norrarix.oxygentest.utils.stravazpot.authenticaton.model.AppCredentials
import com.norrarix.oxygentest.utils.stravazpot.common.api.AuthenticationConfig
import com.norrarix.oxygentest.utils.stravazpot.common.api.StravaConfig
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test

/** Job 48's token refresh as MainViewModel.sendStrava calls it, against a loopback server that refuses it. */
class StravaClientTest {
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is read back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            ex.requestBody.readBytes()
            // A length of -1 sends the 401 with no response body.
            ex.sendResponseHeaders(401, -1)
            ex.close()
        }
        server.start()
        System.setProperty(StravaConfig.BASE_URL_PROPERTY, "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() {
        server.stop(0)
        // Cleared so the property does not carry into other tests run in the same JVM.
        System.clearProperty(StravaConfig.BASE_URL_PROPERTY)
    }

    /** A refused refresh throws, so sendStrava's catch stops before any upload or saved progress. */
    @Test
    fun refusedRefreshThrows() {
        try {
            AuthenticationAPI(AuthenticationConfig.create().build())
                .refreshTokenForApp(AppCredentials.with(0, "secret")).withRefreshToken("refresh1").executeRefreshToken()
            fail("no exception")
        } catch (e: IOException) {
            assertTrue(e.message!!.contains("401"))
        }
    }
}
