package dev.entao.app.basic

import kotlin.reflect.KProperty

// The column name of a property: its own name.
fun KProperty<*>.getUserName(): String {
    return this.name
}
