/*
 * Reads one JSON element by peeking at the lexer's next token and handing off to the reader's
 * value, object or array routine. Only the object branch receives the recursion scope.
 */
package app.core

import kotlinx.serialization.json.JsonElement

class JsonReadCoroutine(
    private val reader: JsonReader,
) {
    suspend fun run(scope: DeepRecursiveScope<Unit, JsonElement>): JsonElement {
        val lexer = reader.lexer
        return when (lexer.peekNextToken().toInt()) {
            // string literal
            1 -> reader.readValue(true)
            // unquoted literal
            0 -> reader.readValue(false)
            // start of an object
            6 -> reader.readObject(scope)
            // start of an array
            8 -> reader.readArray()
            else -> lexer.fail("Can't begin reading element, unexpected token")
        }
    }
}
