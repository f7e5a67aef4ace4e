/*
 * Reads and writes ProtoMessage values for the l5.h_2 contract, with the shared default message as
 * the empty value. Writing looks up the schema for the message class through o0_2.c and drives it
 * with a writer over a k_2 stream built on the output.
 */
package proto.serializer

import androidx.glance.appwidget.protobuf.d0_2
import androidx.glance.appwidget.protobuf.k_2
import androidx.glance.appwidget.protobuf.o0_2
import androidx.glance.appwidget.protobuf.r0_2
import androidx.glance.appwidget.protobuf.t_2
import androidx.glance.appwidget.protobuf.y_2
import java.io.FileInputStream
import java.util.logging.Logger

class ProtoNote() : l5.h_2 {

    override fun a(): Any = DEFAULT_INSTANCE

    override fun b(input: FileInputStream): Any {
        return try {
            ProtoMessage.parseFrom(input)
        } catch (exception: y_2) {
            // A parse failure of type y_2 is rethrown as l5.a_2, with the original exception kept
            // as its cause.
            throw l5.a_2("Cannot read proto.", exception)
        }
    }

    override fun c(t: Any?, output: l5.l_2) {
        val message: t_2 = t as ProtoMessage
        // The buffer length is the smaller of size and 4096, so a size of 10000 gives 4096 and a
        // size of 100 gives 100.
        val size = message.a(null)
        val logger: Logger = k_2.a0
        // Buffer no larger than 4096 bytes
        val coo = k_2(
            output,
            if (size > 4096) 4096 else size
        )
        val protobuf: o0_2 = o0_2.c
        val schema: r0_2 = protobuf.a(message.javaClass)
        val writer = coo.V ?: d0_2(coo)
        schema.h(message, writer)
        if (coo.Y > 0) coo.W()
    }

    companion object {
        @JvmField
        val INSTANCE = ProtoNote()

        @JvmField
        val DEFAULT_INSTANCE: ProtoMessage = ProtoMessage.getDefaultInstance()
    }
}
