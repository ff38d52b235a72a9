/*
 * Supplies the fixed choices for an income-kind field: an unspecified entry whose first argument
 * is null, then codes "1" to "3", each with a Russian description of a kind of income transfer
 * under the cited federal law.
 */
package ru.cytanex.android.utils;

import java.util.Arrays;
import java.util.List;

import ru.cytanex.api.model.TemplateControl;

public class IncomeKinds {

  public static List<TemplateControl.Item> getItems() {
    // Arrays.asList gives a fixed-size list, so callers may set entries, but add or remove throws
    // UnsupportedOperationException.
    return Arrays.asList(
        new TemplateControl.Item(null, "Не указан"),
        new TemplateControl.Item(
            "1",
            "Перевод заработной платы и (или) иных доходов, в отношении которых установлены ограничения размеров удержания (статья 99 ФЗ 02.10.2007 № 229-ФЗ)"),
        new TemplateControl.Item(
            "2",
            "Перевод доходов, на которые не может быть обращено взыскание, за исключением доходов, к которым ограничения по обращению взыскания не применяются (ч.2 статьи 101 ФЗ от 02.10.2007 №229-ФЗ)"),
        new TemplateControl.Item(
            "3",
            "Перевод доходов, к которым ограничения по обращению взыскания не применяются (ч.2 статьи 101 ФЗ от 02.10.2007 №229-ФЗ)"));
  }
}
