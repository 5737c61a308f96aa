/*
 * Builds SQL WHERE fragments together with their bound values. A column name comes either from a
 * string or from a property through getUserName. Each comparison returns a Where whose text holds
 * `?` placeholders and whose args hold the matching values. AND and OR join two fragments by
 * parenthesizing each side and appending the left args before the right, which keeps placeholders
 * and values aligned.
 */
package dev.entao.app.sql

import dev.entao.app.basic.getUserName
import kotlin.reflect.KProperty

fun IsNull(col: String): Where {
    return Where("${col} IS NULL")
}

fun IsNotNull(col: String): Where {
    return Where("${col} IS NOT NULL")
}

fun IsNull(p: KProperty<*>): Where {
    val col = p.getUserName()
    return IsNull(col)
}

fun IsNotNull(p: KProperty<*>): Where {
    val col = p.getUserName()
    return IsNotNull(col)
}

/**
 * Joins the pairs left to right with AND; for example (id to 3) and (name to "a") give "(id = 3)
 * AND (name = ?)" with args ["a"]. The `!!` holds because AND of two non-null fragments is never
 * null.
 */
fun EQS(a: Pair<KProperty<*>, Any?>, vararg ps: Pair<KProperty<*>, Any?>): Where {
    var w: Where? = a.first.EQ(a.second)
    ps.forEach { kv ->
        val where = kv.first.EQ(kv.second)
        w = w.AND(where)
    }
    return w!!
}

fun KProperty<*>.EQ(value: Any?): Where {
    return this.getUserName().EQ(value)
}

fun String.EQ(value: Any?): Where {
    return when {
        // A null value becomes an IS NULL test rather than "= ?", so no argument is bound.
        value == null -> IsNull(this)
        // Numbers are written straight into the text, so they add no argument.
        value is Number -> Where("${this} = ${value}")
        else -> Where("${this} = ?").addArg(value)
    }
}

fun KProperty<*>.NE(value: Any?): Where {
    return this.getUserName().NE(value)
}

fun String.NE(value: Any?): Where {
    return when {
        value == null -> IsNotNull(this)
        value is Number -> Where("${this} <> ${value}")
        else -> Where("${this} <> ?").addArg(value)
    }
}

fun KProperty<*>.GE(value: Any): Where {
    return this.getUserName().GE(value)
}

fun String.GE(value: Any): Where {
    return Where("${this} >= ?").addArg(value)
}

fun KProperty<*>.GT(value: Any): Where {
    return this.getUserName().GT(value)
}

fun String.GT(value: Any): Where {
    return Where("${this} > ?").addArg(value)
}

fun KProperty<*>.LE(value: Any): Where {
    return this.getUserName().LE(value)
}

fun String.LE(value: Any): Where {
    return Where("${this} <= ?").addArg(value)
}

fun KProperty<*>.LT(value: Any): Where {
    return this.getUserName().LT(value)
}

fun String.LT(value: Any): Where {
    return Where("${this} < ?").addArg(value)
}

fun KProperty<*>.LIKE(value: String): Where {
    return getUserName().LIKE(value)
}

fun String.LIKE(value: String): Where {
    return Where("${this} LIKE ?").addArg(value)
}

fun KProperty<*>.IN(values: Collection<Any>): Where {
    return getUserName().IN(values)
}

fun String.IN(values: Collection<Any>): Where {
    // Emits one placeholder per element, so [1,2,3] gives "IN (?,?,?)" with three args; an empty
    // collection gives "IN ()".
    val placeHolders = values.joinToString(",") { "?" }
    return Where("${this} IN (${placeHolders})").addArgs(values)
}

fun Where?.AND(other: Where?): Where? {
    val a = this
    val b = other
    // If either side is null, the other is returned unchanged, so two nulls give null.
    if (a == null) {
        return b
    } else if (b == null) {
        return a
    }
    // A blank side adds nothing, so the other side is returned alone.
    if (a.value.isBlank()) {
        return b
    } else if (b.value.isBlank()) {
        return a
    }
    // The parentheses keep each side's own operators grouped under AND.
    val w = Where("(${a}) AND (${b})")
    w.args.addAll(a.args)
    w.args.addAll(b.args)
    return w
}

fun Where?.OR(other: Where?): Where? {
    val a = this
    val b = other
    // Follows the same null and blank rules as AND.
    if (a == null) {
        return b
    } else if (b == null) {
        return a
    }
    if (a.value.isBlank()) {
        return b
    } else if (b.value.isBlank()) {
        return a
    }
    val w = Where("(${a}) OR (${b})")
    w.args.addAll(a.args)
    w.args.addAll(b.args)
    return w
}

class Where(val value: String) {
    // Bound values, in the order of the `?` placeholders in value.
    val args: ArrayList<Any> = ArrayList()

    fun addArg(value: Any): Where {
        args.add(value)
        return this
    }

    fun addArgs(values: Collection<Any>): Where {
        args.addAll(values)
        return this
    }

    /**
     * AND and OR embed fragments through string templates, which rely on this returning the raw
     * text.
     */
    override fun toString(): String {
        return value
    }
}
