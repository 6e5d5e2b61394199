/*
 * Holds a country's name and codes, deriving a flag image address and one calling code.
 */
package com.dornevan.web.json.contract.response

data class CountryNameAndCodes(val name: String, val alpha2Code: String, private val callingCodes: List<String>) {
    val flagUrl get() = "https://flagcdn.com/w80/${alpha2Code.lowercase()}.png"
    /**
     * Only the first calling code is exposed; null when the list is empty.
     */
    val callingCode get() = callingCodes.firstOrNull()
}
