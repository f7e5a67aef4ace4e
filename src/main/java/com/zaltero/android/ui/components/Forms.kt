package com.zaltero.android.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import kotlin.math.roundToInt

// ---- Grouped form list: sections of rows on card backgrounds ----

/** Scrolling list of form sections. */
@Composable
fun FormList(modifier: Modifier = Modifier, content: LazyListScope.() -> Unit) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        content = content,
    )
}

/** One [FormSection] as an item of a [FormList]. */
fun LazyListScope.formSection(
    title: String? = null,
    footer: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    item { FormSection(title, footer, content = content) }
}

/** A titled group of rows on one rounded card, with an optional footer note. */
@Composable
fun FormSection(
    title: String? = null,
    footer: String? = null,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        title?.let {
            Text(it, Modifier.padding(horizontal = 16.dp), color = CoralColors.secondaryLabel, style = IOSFont.footnote)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(CoralColors.cardBackground),
            content = content,
        )
        footer?.let {
            Text(it, Modifier.padding(horizontal = 16.dp), color = CoralColors.secondaryLabel, style = IOSFont.caption)
        }
    }
}

/** A form row; tappable when [onClick] is given. */
@Composable
fun FormRow(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/** Hairline between rows, inset like the row content. */
@Composable
fun FormDivider() {
    HorizontalDivider(Modifier.padding(start = 16.dp), thickness = 0.5.dp, color = Color.White.copy(alpha = 0.1f))
}

/** Icon and title of a row. */
@Composable
fun FormLabel(
    title: String,
    icon: String,
    iconTint: Color = CoralColors.arcPurple,
    textColor: Color = Color.White,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        SFIcon(icon, Modifier.size(20.dp), iconTint)
        Text(title, color = textColor, style = IOSFont.body)
    }
}

/** Row that leads to another screen. */
@Composable
fun FormNavRow(title: String, icon: String, onClick: () -> Unit) {
    FormRow(onClick = onClick) {
        Box(Modifier.weight(1f)) { FormLabel(title, icon) }
        SFIcon("chevron.right", Modifier.size(12.dp), CoralColors.tertiaryLabel)
    }
}

/** Action row in the given colour, dimmed and inert while disabled. */
@Composable
fun FormButton(
    label: String,
    color: Color = CoralColors.arcPurple,
    icon: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val tint = if (enabled) color else color.copy(alpha = 0.4f)
    FormRow(onClick = if (enabled) onClick else null) {
        icon?.let { SFIcon(it, Modifier.size(20.dp), tint) }
        Text(label, color = tint, style = IOSFont.body)
    }
}

/** Labelled switch. */
@Composable
fun FormToggle(label: String, checked: Boolean, onChange: (Boolean) -> Unit, tint: Color = CoralColors.arcPurple) {
    FormRow {
        Text(label, Modifier.weight(1f), color = Color.White, style = IOSFont.body)
        Switch(checked, onChange, colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = tint))
    }
}

/** Labelled choice among [options] (value to its label), picked from a menu. */
@Composable
fun <T> FormPicker(label: String, value: T, options: List<Pair<T, String>>, onSelect: (T) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    FormRow(onClick = { expanded = true }) {
        Text(label, Modifier.weight(1f), color = Color.White, style = IOSFont.body)
        Box {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(options.firstOrNull { it.first == value }?.second.orEmpty(), color = CoralColors.secondaryLabel, style = IOSFont.body)
                SFIcon("chevron.down", Modifier.size(12.dp), CoralColors.secondaryLabel)
            }
            DropdownMenu(expanded, { expanded = false }, containerColor = CoralColors.backgroundSecondary) {
                options.forEach { (option, text) ->
                    DropdownMenuItem(
                        text = { Text(text, color = Color.White, style = IOSFont.body) },
                        onClick = {
                            expanded = false
                            onSelect(option)
                        },
                    )
                }
            }
        }
    }
}

/** Slider over [range] that moves in whole [step]s. */
@Composable
fun FormSlider(
    value: Double,
    range: ClosedFloatingPointRange<Double>,
    step: Double,
    onChange: (Double) -> Unit,
    tint: Color = CoralColors.arcPurple,
) {
    Slider(
        value = value.toFloat(),
        onValueChange = { onChange(range.start + ((it - range.start) / step).roundToInt() * step) },
        valueRange = range.start.toFloat()..range.endInclusive.toFloat(),
        steps = (((range.endInclusive - range.start) / step).roundToInt() - 1).coerceAtLeast(0),
        colors = SliderDefaults.colors(
            thumbColor = tint,
            activeTrackColor = tint,
            activeTickColor = Color.Transparent,
            inactiveTickColor = Color.Transparent,
        ),
    )
}

/** Plain text field of a form row, with a placeholder while empty. */
@Composable
fun FormTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    textStyle: TextStyle = IOSFont.body,
) {
    Box(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        if (value.isEmpty()) Text(placeholder, color = CoralColors.tertiaryLabel, style = textStyle)
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = textStyle.copy(color = Color.White),
            singleLine = singleLine,
            cursorBrush = SolidColor(CoralColors.arcPurple),
        )
    }
}
