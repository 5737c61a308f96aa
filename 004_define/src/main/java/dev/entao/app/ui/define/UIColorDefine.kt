/*
 * Declares UIColorDefine, an empty singleton object with no members yet.
 */
package dev.entao.app.ui.define

object UIColorDefine {


}
