// Stand-in backend endpoint of ConfigApi: one MV template by id.
package server;

import com.google.gson.JsonObject;

public final class ConfigApiHandler {
  static void register(StubServer server) {
    server.route("go/config/mvTemplateWithId", params -> {
      JsonObject template = server.state.find("mv_templates", "templateId", params.get("templateId"));
      if (template == null) {
        return ServerState.error(109, "template not found");
      }
      JsonObject answer = new JsonObject();
      answer.add("template", TemplateApiHandler.absolute(server, template));
      return answer;
    });
  }
}
