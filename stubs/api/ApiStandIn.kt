/*
 * Stand-in for the app's web API (default base URL https://api.app.example), which cannot be
 * had here. A small HTTP server on 127.0.0.1 (a free port) answering the endpoints of
 * api.ApiService in the API's envelope {"data": ..., "meta": {"has_errors", "errors": [{code,
 * reasons}]}}. Users and grasps come from users.json and grasps.json beside this file; login
 * tokens, grasp link tokens and uploaded observation sets are kept in memory while it runs.
 * Point the app at it with the system property grasp.api.url=<url>.
 */
package stubs.api

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.joda.time.DateTime

class ApiStandIn(dataDir: File = defaultDataDir()) : AutoCloseable {

    private class Session(val email: String, val validUntil: DateTime)

    private class Failure(val status: Int, val code: String, val reason: String) : Exception(reason)

    private val users = read(File(dataDir, "users.json"))
    private val grasps = read(File(dataDir, "grasps.json"))
    private val sessions = ConcurrentHashMap<String, Session>()
    private val uploadedSets = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
    }

    /** The observation sets uploaded for a physical grasp UUID, as stored. */
    fun uploads(physicalGraspUuid: String): List<JsonObject> = uploadedSets[physicalGraspUuid.lowercase()].orEmpty().toList()

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (status, data) = try {
            route(exchange, exchange.requestURI.path.trim('/').split('/'))
        } catch (failure: Failure) {
            return reply(exchange, failure.status, null, failure.code, failure.reason)
        } catch (e: Exception) {
            return reply(exchange, 500, null, "server_side_error", e.toString())
        }
        reply(exchange, status, data, null, null)
    }

    private fun route(exchange: HttpExchange, path: List<String>): Pair<Int, JsonElement> {
        val method = exchange.requestMethod
        if (method == "POST" && path == listOf("auth", "login")) return 200 to login(body(exchange))
        if (path.size !in 2..3 || path[0] != "physical-grasps") throw Failure(404, "resource_does_not_exist_error", "No such resource")
        authorise(exchange)
        val uuid = path[1].lowercase()
        val grasp = grasps.firstOrNull { it["physical_grasp_uuid"].asString.lowercase() == uuid }
            ?: throw Failure(404, "resource_does_not_exist_error", "No grasp with physical UUID $uuid")
        return when {
            path.size == 2 && method == "GET" -> 200 to grasp
            path[2] == "token" && method == "POST" -> 200 to JsonObject().apply {
                addProperty("token", UUID.randomUUID().toString().take(6).uppercase())
                addProperty("valid_to", DateTime.now().plusMinutes(15).toString())
            }
            path[2] == "observation-sets" && method == "POST" -> 201 to body(exchange).apply {
                addProperty("id", UUID.randomUUID().toString())
                addProperty("physical_device_uuid", uuid)
                uploadedSets.getOrPut(uuid) { mutableListOf() }.add(this)
            }
            path[2] == "observation-sets" && method == "GET" -> 200 to JsonArray().apply { uploads(uuid).forEach(::add) }
            else -> throw Failure(404, "resource_does_not_exist_error", "No such resource")
        }
    }

    private fun login(request: JsonObject): JsonObject {
        val email = request["email"]?.asString.orEmpty()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw Failure(400, "email_invalid", "The email is not valid")
        val user = users.firstOrNull { it["email"].asString.equals(email, ignoreCase = true) }
            ?: throw Failure(404, "user_does_not_exist_error", "No user with this email")
        if (user["password"].asString != request["password"]?.asString) {
            throw Failure(400, "email_or_password_is_wrong_error", "Email or password is wrong")
        }
        val token = UUID.randomUUID().toString()
        val session = Session(user["email"].asString, DateTime.now().plusDays(1))
        sessions[token] = session
        return JsonObject().apply {
            add("user", JsonObject().apply {
                addProperty("first_name", user["first_name"].asString)
                addProperty("last_name", user["last_name"].asString)
            })
            addProperty("token", token)
            addProperty("valid_until", session.validUntil.toString())
        }
    }

    private fun authorise(exchange: HttpExchange) {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val session = token?.let { sessions[it] }
        if (session == null || session.validUntil.isBeforeNow) throw Failure(401, "unauthorized", "A valid bearer token is needed")
    }

    private fun body(exchange: HttpExchange): JsonObject =
        JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject

    private fun reply(exchange: HttpExchange, status: Int, data: JsonElement?, code: String?, reason: String?) {
        val errors = JsonArray()
        if (code != null) errors.add(JsonObject().apply {
            addProperty("code", code)
            add("reasons", JsonArray().apply { add(reason) })
        })
        val envelope = JsonObject().apply {
            add("data", data)
            add("meta", JsonObject().apply {
                addProperty("has_errors", code != null)
                add("errors", errors)
            })
        }
        val bytes = Gson().toJson(envelope).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        private fun read(file: File): List<JsonObject> =
            JsonParser.parseString(file.readText()).asJsonArray.map { it.asJsonObject }

        /** stubs/api of this project, found from the working directory upwards. */
        fun defaultDataDir(): File = generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
            .map { File(it, "stubs/api") }
            .first { File(it, "users.json").isFile }

        /** Runs the stand-in until the process ends; prints its base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            println(ApiStandIn().url)
            Thread.currentThread().join()
        }
    }
}
