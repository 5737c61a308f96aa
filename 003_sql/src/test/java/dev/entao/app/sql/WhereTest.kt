/*
 * Tests the SQL condition builder by comparing each condition's rendered text and bound arguments.
 * Conditions come from column-name strings or property references, which use the property's name.
 */
package dev.entao.app.sql

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertSame

class WhereTest {
    class User(val name: String, val age: Int)

    /**
     * Checks both the text and the ordered argument list.
     */
    private fun check(w: Where?, text: String, vararg args: Any) {
        assertEquals(text, w.toString())
        assertEquals(args.toList(), w!!.args)
    }

    @Test
    fun conditionOnColumnByName() {
        check("name".EQ("Tom"), "name = ?", "Tom")
        // With an integer, EQ writes the value into the text and binds nothing, unlike LT below.
        check("age".EQ(3), "age = 3")
        check("name".EQ(null), "name IS NULL")
        check("name".NE(null), "name IS NOT NULL")
        check("age".LT(9), "age < ?", 9)
        check("name".LIKE("T%"), "name LIKE ?", "T%")
        check("id".IN(listOf(1, 2, 3)), "id IN (?,?,?)", 1, 2, 3)
    }

    @Test
    fun conditionOnProperty() {
        check(IsNull(User::age), "age IS NULL")
        check(User::name.EQ("x"), "name = ?", "x")
        check(User::age.GE(18), "age >= ?", 18)
    }

    @Test
    fun joinedConditions() {
        check("name".EQ("Tom").AND("age".GE(18)), "(name = ?) AND (age >= ?)", "Tom", 18)
        check("a".GT(1).OR("b".LE(2)), "(a > ?) OR (b <= ?)", 1, 2)
        val w = "a".GT(1)
        // Joining with null or a blank condition, even one space, returns the same other operand.
        assertSame(w, null.AND(w))
        assertSame(w, w.OR(null))
        assertSame(w, Where(" ").AND(w))
        assertSame(w, w.AND(Where("")))
        assertSame(w, w.OR(Where("")))
        // Each pair follows the EQ rule, so only the string is bound.
        check(EQS(User::name to "Tom", User::age to 18), "(name = ?) AND (age = 18)", "Tom")
    }
}
