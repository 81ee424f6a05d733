/*
 * Maps value kinds to integer codes, and fromCode returns null for an unknown code.
 */
package valuetype

enum class ValueType(val code:Int){
    STRING(0),
    JSON(1),
    INT(2),
    BOOL(3),
    FLOAT(4),
    LIST(5),
    MAP(6);

    companion object{
        fun fromCode(code:Int): ValueType?{
            return entries.firstOrNull { it.code == code }
        }
    }
}
