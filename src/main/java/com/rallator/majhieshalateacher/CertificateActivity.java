/*
 * Shows a certificate with the user name and a reformatted date taken from the starting intent. On
 * download it renders the layout to a JPEG in the public Downloads folder and to a one-page PDF in
 * the app's own external Downloads folder. The write-storage permission is checked first, and the
 * save resumes from onRequestPermissionsResult (code 101) or onActivityResult (code 102). After
 * both files are written it posts the certificate status through Retrofit. If no feedback date is
 * stored in preferences, it fetches the feedback questions, shows them in a dialog that needs
 * every question answered, and posts the answers. A Success reply records the feedback in
 * preferences and opens HomeActivity.
 */
package com.rallator.majhieshalateacher;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;
import com.rallator.majhieshalateacher.model.MESFeedbackDetails;
import com.rallator.majhieshalateacher.model.MESTeacherQuestionMaster;
import com.rallator.majhieshalateacher.model.TeacherMaster;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificateActivity extends AppCompatActivity {
    String name = "";
    String date = "";
    String sub = "";
    String per = "";
    /**
     * imgname and dirpath are filled in by imageToPDF; name and date come from the starting
     * intent, and newDate from formatting date in onCreate.
     */
    String dirpath = "";
    String imgname = "";
    String newDate = "";
    Button button;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);

        Intent i = getIntent();
        prefs = getSharedPreferences(getResources().getString(R.string.prefs), MODE_PRIVATE);

        // The username extra becomes both the printed name and the start of the saved file names.
        date = i.getStringExtra("date");
        name = i.getStringExtra("username");


        button = findViewById(R.id.download);

        TextView nameTV = findViewById(R.id.name);
        nameTV.setText(name);

        // The incoming date must have the form yyyy-MM-dd'T'HH:mm:ss, and it is shown as
        // dd-MMM-yyyy. If parsing fails, newDate stays empty, the date view is blank and the file
        // name ends in a bare underscore.
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(date);
            newDate = new SimpleDateFormat("dd-MMM-yyyy").format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TextView dateTV = findViewById(R.id.date);
        dateTV.setText(newDate);

        // A tap only starts the permission check; the files are written from
        // checkStoragePermission or, after a prompt, from onRequestPermissionsResult.
        button.setOnClickListener(v -> checkStoragePermission());
    }

    /**
     * On API 23 and up, writes at once when WRITE_EXTERNAL_STORAGE is already granted, and
     * otherwise prompts with request code 101, which onRequestPermissionsResult matches to resume
     * the save.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.e("Low 11", "Permission Granted");
                imageToPDF();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        }

    }

    public void imageToPDF() {


        try {
            // capture layout in bitmap

            ConstraintLayout certificateLayout = findViewById(R.id.cert);
            // Enabling and building the drawing cache captures the certificate layout as it is
            // drawn now, including the name and date set in onCreate; this one bitmap feeds both
            // the JPEG and the PDF.
            certificateLayout.setDrawingCacheEnabled(true);
            certificateLayout.buildDrawingCache();
            Bitmap bitmap = certificateLayout.getDrawingCache();


            // The same base name, user name and formatted date joined by an underscore (shared
            // storage allows no colon in a file name), is used for both the .jpg and the .pdf.
            imgname = name + "_" + newDate;



            Log.e("v", String.valueOf(Build.VERSION.SDK_INT));
            // save created bitmap to Downloads

            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            // mkdirs creates the public Downloads folder if it is missing; if that fails, opening
            // the file below throws and a catch shows the error toast.
            if (!downloadsDir.exists()) {
                downloadsDir.mkdirs();
            }
            File imageFile = new File(downloadsDir, imgname + ".jpg");
            // The try-with-resources closes the JPEG stream. An IOException from either file lands
            // in the inner catch, while other failures, such as an iText DocumentException, reach
            // the outer catch, which shows the same toast.
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                //converting image to pdf

                Document document = new Document();

                // The PDF goes to the Downloads folder inside the app's own external files
                // directory, not the public folder used for the JPEG; both files share the base
                // name imgname.
                dirpath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();

                PdfWriter.getInstance(document, new FileOutputStream(dirpath + "/" + imgname + ".pdf"));



                document.open();

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The bitmap is re-encoded losslessly as PNG in memory so iText can build an Image
                // from the bytes.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] bitmapData = stream.toByteArray();


                Image img = Image.getInstance(bitmapData);
                // Scale percent that makes the image fill the width between the margins. A
                // no-argument Document is A4, 595 points wide with 36-point margins, leaving 523;
                // for a bitmap 1046 pixels wide the factor is 523 / 1046 * 100 = 50, so the image
                // is drawn at half size.
                float scaler = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin()) / img.getWidth()) * 100;
                img.scalePercent(scaler);
                img.setAlignment(5);
                document.add(img);
                document.close();


                // The status post and the feedback flow run only when both files were written
                // without an exception.
                postCertificateDownloadStatus();
                Toast.makeText(this, "Certificate Download Successfully. Saved to Downloads.", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "An error occurred. Unable to save the image.", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "An error occurred. Unable to save the image.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends certificatestatus 1 for the stored user id and logs whatever comes back. If no
     * feedback has been recorded yet, it also fetches the feedback questions and shows them in a
     * dialog. Both requests are queued asynchronously and neither waits for the other.
     */
    private void postCertificateDownloadStatus() {
        String chk_userId = prefs.getString("userId", "");

        String feedback_date = prefs.getString("feedback_date", "");

        RetroFitAPI retroFitAPI = RetrofitClientInstance.getRetrofitInstance(this).create(RetroFitAPI.class);
        TeacherMaster teacherMaster = new TeacherMaster();

        // Only the certificate status is set on this fresh TeacherMaster; no other field is filled
        // before sending.
        teacherMaster.setCertificatestatus(1);

        Call<String> postCertificateStatus = retroFitAPI
                .UpdateTeacherCertificateStatus(chk_userId, teacherMaster);

        postCertificateStatus.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("Certificate Saved", String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("Certificate Saved", String.valueOf(t.getMessage()));
            }
        });

        // An empty feedback_date means no feedback has been given; a successful submit stores a
        // value below, so later downloads skip the questions.
        if(feedback_date.length() == 0) {
            // Call API to get all the feedback questions!!!
            Call<List<MESTeacherQuestionMaster>> call = retroFitAPI.getMESTeacherFeedbackQuestions();

            call.enqueue(new Callback<List<MESTeacherQuestionMaster>>() {
                @Override
                public void onResponse(Call<List<MESTeacherQuestionMaster>> call, Response<List<MESTeacherQuestionMaster>> response) {
                    List<MESTeacherQuestionMaster> questionMasterList = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(CertificateActivity.this);
                    View dialogView = getLayoutInflater().inflate(R.layout.feedback_dialog, null);

                    // Back or a tap outside does not close the dialog, so only the submit button,
                    // once every question is answered, dismisses it.
                    builder.setCancelable(false);

                    TextView question1 = dialogView.findViewById(R.id.question1);
                    TextView question2 = dialogView.findViewById(R.id.question2);
                    TextView question3 = dialogView.findViewById(R.id.question3);
                    TextView question4 = dialogView.findViewById(R.id.question4);

                    // A null body, as with a non-2xx reply, or fewer than four questions stops here
                    // with the same message as a failed request. Question 1 uses options 1 and 2,
                    // and the others use options 1 to 4.
                    if (questionMasterList == null || questionMasterList.size() < 4) {
                        Toast.makeText(CertificateActivity.this, "Error while getting feedback data!!!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    question1.setText("1. " + questionMasterList.get(0).getQuestiontext());
                    question2.setText("2. " + questionMasterList.get(1).getQuestiontext());
                    question3.setText("3. " + questionMasterList.get(2).getQuestiontext());
                    question4.setText("4. " + questionMasterList.get(3).getQuestiontext());

                    final RadioGroup group1 = dialogView.findViewById(R.id.question1Group);
                    final RadioGroup group2 = dialogView.findViewById(R.id.question2Group);
                    final RadioGroup group3 = dialogView.findViewById(R.id.question3Group);
                    final RadioGroup group4 = dialogView.findViewById(R.id.question4Group);


                    // Names read radioNQk for option k of question N.
                    final RadioButton radio1Q1 = dialogView.findViewById(R.id.option1Q1);
                    final RadioButton radio1Q2 = dialogView.findViewById(R.id.option1Q2);

                    final RadioButton radio2Q1 = dialogView.findViewById(R.id.option2Q1);
                    final RadioButton radio2Q2 = dialogView.findViewById(R.id.option2Q2);
                    final RadioButton radio2Q3 = dialogView.findViewById(R.id.option2Q3);
                    final RadioButton radio2Q4 = dialogView.findViewById(R.id.option2Q4);

                    final RadioButton radio3Q1 = dialogView.findViewById(R.id.option3Q1);
                    final RadioButton radio3Q2 = dialogView.findViewById(R.id.option3Q2);
                    final RadioButton radio3Q3 = dialogView.findViewById(R.id.option3Q3);
                    final RadioButton radio3Q4 = dialogView.findViewById(R.id.option3Q4);


                    // Question 4
                    final RadioButton radio4Q1 = dialogView.findViewById(R.id.option4Q1);
                    final RadioButton radio4Q2 = dialogView.findViewById(R.id.option4Q2);
                    final RadioButton radio4Q3 = dialogView.findViewById(R.id.option4Q3);
                    final RadioButton radio4Q4 = dialogView.findViewById(R.id.option4Q4);


                    radio1Q1.setText(questionMasterList.get(0).getOption1());
                    radio1Q2.setText(questionMasterList.get(0).getOption2());


                    radio2Q1.setText(questionMasterList.get(1).getOption1());
                    radio2Q2.setText(questionMasterList.get(1).getOption2());
                    radio2Q3.setText(questionMasterList.get(1).getOption3());
                    radio2Q4.setText(questionMasterList.get(1).getOption4());

                    radio3Q1.setText(questionMasterList.get(2).getOption1());
                    radio3Q2.setText(questionMasterList.get(2).getOption2());
                    radio3Q3.setText(questionMasterList.get(2).getOption3());
                    radio3Q4.setText(questionMasterList.get(2).getOption4());


                    radio4Q1.setText(questionMasterList.get(3).getOption1());
                    radio4Q2.setText(questionMasterList.get(3).getOption2());
                    radio4Q3.setText(questionMasterList.get(3).getOption3());
                    radio4Q4.setText(questionMasterList.get(3).getOption4());

                    builder.setView(dialogView);

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    // The submit button lives in the inflated dialog view, so it is looked up
                    // there rather than in the activity layout.
                    Button submitFeedbackButton = dialogView.findViewById(R.id.submitButton);
                    submitFeedbackButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Handle button click event
                            int selectedId1 = group1.getCheckedRadioButtonId();
                            // getCheckedRadioButtonId gives -1 for a group with nothing checked;
                            // the checks below run in order, so only the first unanswered question
                            // is named.
                            int selectedId2 = group2.getCheckedRadioButtonId();
                            int selectedId3 = group3.getCheckedRadioButtonId();
                            int selectedId4 = group4.getCheckedRadioButtonId();

                            // Check if an option is selected for Question 1
                            if (selectedId1 == -1) {
                                Toast.makeText(CertificateActivity.this, "Please select an option for Question 1.", Toast.LENGTH_SHORT).show();
                            } else if (selectedId2 == -1) {
                                // Check if an option is selected for Question 2
                                Toast.makeText(CertificateActivity.this, "Please select an option for Question 2.", Toast.LENGTH_SHORT).show();
                            } else if (selectedId3 == -1) {
                                // Check if an option is selected for Question 3
                                Toast.makeText(CertificateActivity.this, "Please select an option for Question 3.", Toast.LENGTH_SHORT).show();
                            } else if (selectedId4 == -1) {
                                // Check if an option is selected for Question 4
                                Toast.makeText(CertificateActivity.this, "Please select an option for Question 4.", Toast.LENGTH_SHORT).show();
                            } else {
                                // All questions have a selected option
                                RadioButton radioButton1 = dialogView.findViewById(selectedId1);
                                // Each checked id is resolved in the dialog view and its label
                                // becomes the answer, so the option text, not its position, is
                                // what gets stored.
                                RadioButton radioButton2 = dialogView.findViewById(selectedId2);
                                RadioButton radioButton3 = dialogView.findViewById(selectedId3);
                                RadioButton radioButton4 = dialogView.findViewById(selectedId4);

                                String response1 = radioButton1.getText().toString();
                                String response2 = radioButton2.getText().toString();
                                String response3 = radioButton3.getText().toString();
                                String response4 = radioButton4.getText().toString();

                                // Post it to database

                                MESFeedbackDetails feedbackDetails;

                                List<MESFeedbackDetails> feedbackDetailsList = new ArrayList<>();

                                // One entry per returned question, keyed by its fqid and paired
                                // with the answer in the same position. A fifth or later question
                                // matches no case in the switch and is sent with only its fqid.
                                for (int i = 0; i < questionMasterList.size(); i++) {
                                    feedbackDetails = new MESFeedbackDetails();
                                    feedbackDetails.setFqid(questionMasterList.get(i).getFqid());

                                    switch(i) {
                                        case 0:
                                            feedbackDetails.setOptionselected(response1);
                                            break;
                                        case 1:
                                            feedbackDetails.setOptionselected(response2);
                                            break;
                                        case 2:
                                            feedbackDetails.setOptionselected(response3);
                                            break;
                                        case 3:
                                            feedbackDetails.setOptionselected(response4);
                                            break;
                                    }
                                    feedbackDetailsList.add(feedbackDetails);
                                }

                                // The insert call is only created here; enqueue below sends it
                                // after the question dialog is closed.
                                Call<String> call = retroFitAPI.insertMESteacherfeedback(chk_userId, feedbackDetailsList);

                                alertDialog.dismiss();

                                // A non-cancelable progress dialog blocks further taps until the
                                // reply, and each branch of both callbacks dismisses it.
                                ProgressDialog progressDialog = new ProgressDialog(CertificateActivity.this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Submitting Feedback....");
                                progressDialog.show();

                                call.enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        // Only a body equal to "Success", ignoring case, records
                                        // the feedback and goes home. Any other reply, or none, is
                                        // reported as a failed submit.
                                        if ("Success".equalsIgnoreCase(response.body())) {
                                            progressDialog.dismiss();

                                            // Any non-empty feedback_date makes the feedback_date
                                            // check above skip the questions from now on;
                                            // feedback_given is set to 0 at the same time.
                                            prefs.edit().putString("feedback_date", "today")
                                                    .putInt("feedback_given", 0)
                                                    .apply();

                                            Toast.makeText(CertificateActivity.this, "Feedback Submitted Successfully. Thank You!!!", Toast.LENGTH_SHORT).show();

                                            // HomeActivity is started on top, and this activity is
                                            // not finished here.
                                            Intent intent = new Intent(CertificateActivity.this, HomeActivity.class);
                                            startActivity(intent);

                                        } else {
                                            progressDialog.dismiss();
                                            Toast.makeText(CertificateActivity.this, "Error While Submitting Feedback!!!", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        progressDialog.dismiss();
                                        Toast.makeText(CertificateActivity.this, "Error While Submitting Feedback!!!", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                }
                @Override
                public void onFailure(Call<List<MESTeacherQuestionMaster>> call, Throwable t) {
                    // A failed question fetch only shows a toast; feedback_date stays empty, so
                    // the next successful download asks again.
                    Toast.makeText(CertificateActivity.this, "Error while getting feedback data!!!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Code 101 is the one used by checkStoragePermission; an empty grantResults, as from an
     * interrupted prompt, is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                imageToPDF();
            else
                Toast.makeText(this, "Permission Denied. Please Allow from Settings.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Code 102 resumes the save only on API 31 and up with all-files access granted; on older
     * versions or without that access it shows a denial toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && Environment.isExternalStorageManager()) {
                imageToPDF();
            } else {
                Toast.makeText(this, "Permission Denied. Cannot create PDF.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
