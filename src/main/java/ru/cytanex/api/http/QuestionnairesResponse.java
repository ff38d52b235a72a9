/*
 * Reads questionnaires, collecting the inline questionnaire elements as Questionary objects, or
 * null when none are sent.
 */
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.Questionary;

@Root(name = "questionnaires")
public class QuestionnairesResponse extends HttpModel {

    @ElementList(entry = "questionnaire", inline = true, required = false)
    public List<Questionary> questionnaires;
}
