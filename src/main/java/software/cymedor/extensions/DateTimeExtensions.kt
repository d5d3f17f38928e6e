package software.cymedor.extensions

import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalTime

/** The date in the device locale's medium format, for example "Mar 15, 2024" in English. */
val LocalDate.renderedDate: String
    get() = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(toJavaLocalDate())

/** Hours and minutes on the 24-hour clock, as the pickers' dialogs show them, for example "09:05". */
val LocalTime.renderedTime: String
    get() = DateTimeFormatter.ofPattern("HH:mm").format(toJavaLocalTime())

fun LocalDateTime.getRenderedDate(): String = date.renderedDate

fun LocalDateTime.getRenderedTime(): String = time.renderedTime
