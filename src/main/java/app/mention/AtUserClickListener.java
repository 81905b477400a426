package app.mention;

import com.dalrario.kwik.model.AtUserInfo;

/**
 * Click on an @user inside parsed text.
 */
public interface AtUserClickListener {
    void onClick(AtUserInfo atUserInfo);
}
