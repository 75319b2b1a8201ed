/*
 * Shows the terms of use as HTML with clickable links. On accept it stores termsAccepted=true in
 * the AsLeisPrefs preferences, opens MainActivity and finishes itself so Back does not return
 * here. Anything that reads the flag must use the same preferences name and key.
 */
package br.com.bribeno.legislacaobrasileira;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TermsActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.layoutTerms);

		// Both views come from layoutTerms, so setContentView must come before these lookups or
		// they return null.
		TextView termsTextView = findViewById(IdRes.termsTextView);
		Button acceptButton = findViewById(IdRes.acceptTermsButton);

		// Conteúdo em HTML para exibição no TextView
		String termsContent = "<h3><strong>Termo de Responsabilidade</strong></h3>"
				+ "<p>Ao utilizar o aplicativo <strong>AsLeis</strong>, você concorda com os seguintes termos:</p>"
				+ "<ul>"
				+ "<li>Você entende que todas as buscas, pesquisas e interações realizadas poderão ser visíveis a qualquer pessoa na internet.</li>"
				+ "<li>Você se compromete a não compartilhar informações valiosas, importantes ou sensíveis, incluindo dados pessoais, informações confidenciais ou segredos comerciais.</li>"
				+ "<li>Você assume total responsabilidade pelo conteúdo de suas buscas, pesquisas, perguntas e/ou outras interações e reconhece que o app <strong>AsLeis</strong> não será responsabilizado por quaisquer consequências.</li>"
				+ "<li>Algumas informações e respostas apresentadas no app <strong>AsLeis</strong> poderão ser criadas com o auxílio de inteligência artificial, não garantindo total precisão ou aplicabilidade em todos os casos específicos.</li>"
				+ "<li>Mudanças nestes Termos e na Política de Privacidade poderão ser realizadas a qualquer momento. Por esse motivo, é recomendado que você verifique novas atualizações acessando o menu principal do app <strong>AsLeis</strong> e navegando para a opção \"<strong>POLÍTICAS E TERMOS DE USO</strong>\". Esta página deve ser consultada regularmente em relação à última modificação descrita na parte inferior. Caso as mudanças afetem as atividades de processamento realizadas com base na anuência do usuário, o Proprietário coletará nova anuência do usuário, onde for exigida.</li></ul>"
				+ "<li>Ao continuar a utilizar o app <strong>AsLeis</strong>, você reafirma sua concordância com estes termos e com a <a href=\"https://www.politicas.example/politica.php\" target=\"_blank\">Política de Privacidade</a>.</li>"
				+ "<p><strong>Contato, sugestões e pix de doações:</strong> <a href=\"mailto:contato@email.example\" rel=\"noopener\">contato@email.example</a></p>";

		// Define o conteúdo HTML no TextView
		termsTextView.setText(Html.fromHtml(termsContent));
		// Html.fromHtml turns the markup into styled text with link spans. Without
		// LinkMovementMethod those links would show but not respond to taps.
		termsTextView.setMovementMethod(LinkMovementMethod.getInstance()); // Habilita links clicáveis

		// apply updates the in-memory preferences right away, so MainActivity, started in the same
		// process just after, already reads the flag as true.
		acceptButton.setOnClickListener(v -> {
			// Salvar que o usuário aceitou os termos
			SharedPreferences prefs = getSharedPreferences("AsLeisPrefs", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("termsAccepted", true); // Marca que o usuário aceitou
			editor.apply();

			// Vai para a MainActivity
			Intent intent = new Intent(TermsActivity.this, MainActivity.class);
			startActivity(intent);
			// Removes TermsActivity from the back stack, so pressing Back in MainActivity does not
			// show the terms again.
			finish(); // Fecha a TermsActivity
		});
	}
}
