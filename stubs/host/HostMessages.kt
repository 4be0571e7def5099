// Stand-in for the chat host's own message database (WeChat's, read inside the host, which is not rebuilt):
// it holds no messages here and names each account by its id. Only reached for a host with a local history.
package host

object HostMessages {
    class Message(val type: Int, val talker: String, val isSend: Int, val content: String, val createTime: Long)

    fun queryRecordsByType(query: String, args: Array<Any>): List<Message> = emptyList()

    fun getLruCache(accountId: String): String = accountId
}
