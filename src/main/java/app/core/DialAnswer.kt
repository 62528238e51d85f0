package app.core

import java.io.Closeable

/**
 * The datagram credential a residential dial hands out. Whoever holds it closes it when it will
 * not be used, which releases its secret material.
 */
interface DialAnswer : Closeable
